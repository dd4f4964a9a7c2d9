/*
 * Attaches a Model and a CardPresenter to an Android View under two separate tag keys, and reads
 * them back. Each bind method does nothing when the view or the value is null, so it cannot clear
 * a tag. Each getter returns null for a null view, a missing tag, or a tag of another type.
 */
package com.evterio.base.utils;

import android.view.View;

import com.evterio.base.R;
import com.evterio.base.model.Model;
import com.evterio.base.ui.presenter.CardPresenter;

public class ModelUtils {
    /**
     * Keyed View tags need resource ids, and two distinct ids let both values live on one view
     * without replacing each other or the view's plain tag.
     */
    private static final int TAG_MODEL = R.id.tag_model;
    private static final int TAG_CARD_PRESENTER = R.id.tag_card_presenter;

    public static void bindModel(View view, Model model) {
        if (view != null && model != null) {
            view.setTag(TAG_MODEL, model);
        }
    }

    public static Model getModel(View view) {
        Model model = null;
        if (view != null) {
            Object obj = view.getTag(TAG_MODEL);
            if (obj instanceof Model) {
                model = (Model) obj;
            }
        }
        return model;
    }

    public static void bindCardPresenter(View view, CardPresenter presenter) {
        if (view != null && presenter != null) {
            view.setTag(TAG_CARD_PRESENTER, presenter);
        }
    }

    public static CardPresenter getCardPresenter(View view) {
        CardPresenter presenter = null;
        if (view != null) {
            Object obj = view.getTag(TAG_CARD_PRESENTER);
            if (obj instanceof CardPresenter) {
                presenter = (CardPresenter) obj;
            }
        }
        return presenter;
    }
}
