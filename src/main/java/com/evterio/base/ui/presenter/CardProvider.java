package com.evterio.base.ui.presenter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a card in two steps that subclasses supply: createView runs first, and its view is passed
 * to createCardPresenter.
 */
public abstract class CardProvider {

    /**
     * Call by the system.
     *
     * @param parent
     * @return the CardPresenter
     */
    public CardPresenter build(ViewGroup parent) {
        return createCardPresenter(createView(parent));
    }

    protected abstract View createView(ViewGroup parent);

    protected abstract CardPresenter createCardPresenter(View view);

}
