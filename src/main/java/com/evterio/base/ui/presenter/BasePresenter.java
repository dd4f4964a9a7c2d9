/*
 * Base for presenters that each own one view of a card and bind a model to it. internalBind and
 * internalUnbind wrap the subclass hooks bind and unbind and track the bound model and state. A
 * presenter holds its owning CardPresenter only through a weak reference.
 */
package com.evterio.base.ui.presenter;

import android.view.View;

import com.evterio.base.RippleApi;
import com.evterio.base.model.Model;

import java.lang.ref.WeakReference;

public abstract class BasePresenter {

    private boolean hasBind = false;

    private View view;
    private Model model;

    private WeakReference<CardPresenter> cardPresenterWeakReference;

    /**
     * A null view is rejected only in debug builds; otherwise it is stored as given.
     */
    public void setView(View view) {
        if (view == null && RippleApi.getInstance().isDebug()) {
            throw new IllegalArgumentException("BasePresenter view = null");
        }

        this.view = view;
    }

    public void setCardPresenter(CardPresenter cardPresenter) {
        cardPresenterWeakReference = new WeakReference<CardPresenter>(cardPresenter);
    }

    /**
     * Null when no card presenter was set or it has been garbage collected.
     */
    public CardPresenter getCardPresenter() {
        return cardPresenterWeakReference != null ? cardPresenterWeakReference.get() : null;
    }

    public View view() {
        return view;
    }

    public final Model model() {
        return model;
    }

    void internalBind(Model model) {
        // Rebinding an already bound presenter unbinds first; since internalUnbind calls unbind
        // before clearing the model, the hook can still read the old model().
        if (hasBind) {
            internalUnbind();
            if (hasBind && RippleApi.getInstance().isDebug()) {
                throw new IllegalArgumentException("must call super.unbind() in the method of unbind()");
            }
        }
        this.model = model;
        bind(model);
        hasBind = true;
    }

    void internalUnbind() {
        unbind();
        model = null;
        hasBind = false;
    }

    /**
     * bind model
     *
     * @param model
     */
    protected abstract void bind(Model model);


    /**
     * called when the presenter is unbound.
     */
    protected void unbind() {

    }


    public void onShow() {

    }

    public void onHide() {

    }

}
