/*
 * Registry that maps card template strings to view types and builds a CardPresenter for a view
 * type through its registered CardProvider. A template's view type is its String hashCode, kept in
 * templateMap, while cardProviders maps that int back to the provider. The constructor registers a
 * fallback template whose layout shows the unknown template. getViewType returns the fallback's
 * type for any empty or unregistered template, so build still has a provider to use.
 */
package com.evterio.base.ui.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.R;
import com.evterio.base.utils.DP;
import com.evterio.base.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class CardFactory {

    private static final String TAG = CardFactory.class.getSimpleName();
    private static final String UNKNOWN_CARD = "RIPPLE_UNKNOWN_CARD";
    /**
     * Fixed view type for the fallback card; it is computed from the constant string, so it is the
     * same in every factory.
     */
    public static final int UNKNOWN_VIEW_TYPE = UNKNOWN_CARD.hashCode();

    private static class ProviderInfo {
        String template;
        CardProvider cardProvider;

        public ProviderInfo(String template, CardProvider cardProvider) {
            this.template = template;
            this.cardProvider = cardProvider;
        }
    }


    private Map<String, Integer> templateMap = new HashMap<>();
    private Map<Integer, ProviderInfo> cardProviders = new HashMap<>();

    public CardFactory() {
        addUnknownCardProvider();
    }


    /**
     * add provider
     *
     * @param cardProvider CardProvider
     */
    public void addProvider(String template, final CardProvider cardProvider) {
        // Rejects null or empty templates and templates already registered.
        if (TextUtils.isEmpty(template)) {
            throw new IllegalArgumentException("template must not null");
        }

        if (templateMap.containsKey(template)) {
            throw new IllegalArgumentException("template=" + template + " already exist!");
        }

        Log.d(TAG, "addProvider : " + template);
        // Example: template "a" gets view type 97, its String hashCode.
        int viewType = template.hashCode();
        templateMap.put(template, viewType);

        cardProviders.put(viewType, new ProviderInfo(template, cardProvider));
    }

    /**
     * Unknown templates are ignored; removing the fallback template makes build return null for
     * UNKNOWN_VIEW_TYPE.
     */
    public void removeProvider(String template) {
        if (templateMap.containsKey(template)) {
            Log.d(TAG, "removeProvider : " + template);
            int viewType = templateMap.get(template);

            cardProviders.remove(viewType);
            templateMap.remove(template);
        }
    }


    /**
     * get view type
     *
     * @param template card id
     * @return return UNKNOWN_VIEW_TYPE by default
     */
    public int getViewType(String template) {
        int viewType;
        if (!TextUtils.isEmpty(template) && templateMap.containsKey(template)) {
            viewType = templateMap.get(template);
        } else {
            DP.e(TAG, "getViewType template = " + template + " not found!");
            viewType = UNKNOWN_VIEW_TYPE;
        }

        return viewType;
    }

    /**
     * create a CardPresenter
     *
     * @param parent
     * @param viewType viewType
     * @return the CardPresenter
     */
    public CardPresenter build(ViewGroup parent, int viewType) {
        // Returns null when no provider is registered for viewType; otherwise each call builds a
        // new view and presenter.
        CardPresenter presenter = null;
        if (cardProviders.containsKey(viewType)) {
            ProviderInfo info = cardProviders.get(viewType);
            presenter = info.cardProvider.build(parent);
        }

        return presenter;
    }

    private void addUnknownCardProvider() {
        CardProvider unknownCardProvider = new CardProvider() {

            @Override
            protected View createView(ViewGroup parent) {
                return ViewUtils.inflate(parent, R.layout.febase_unknown_card);
            }

            @Override
            protected CardPresenter createCardPresenter(View view) {
                // The fallback card binds an UnknownCardPresenter to the card's root view, since
                // add with no id uses id 0.
                return new CardPresenter(view)
                        .add(new UnknownCardPresenter());
            }

        };

        addProvider(UNKNOWN_CARD, unknownCardProvider);
    }

}
