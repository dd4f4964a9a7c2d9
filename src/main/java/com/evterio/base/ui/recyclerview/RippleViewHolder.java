/*
 * Holds a CardPresenter whose view becomes the row. The View constructor leaves presenter null,
 * which RippleAdapter checks before calling it.
 */
package com.evterio.base.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.ui.presenter.CardPresenter;

public class RippleViewHolder extends RecyclerView.ViewHolder {

    public CardPresenter presenter;

    public RippleViewHolder(CardPresenter presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }

    public RippleViewHolder(View itemView) {
        super(itemView);
    }
}
