package com.evterio.base.ui.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.evterio.base.model.Model;
import com.evterio.base.ui.page.PageData;
import com.evterio.base.utils.ModelUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * CardPresenter manager BasePresenter
 */
public class CardPresenter {

    public final View view;
    private final List<BasePresenter> binders;
    private PageData pageData;

    public CardPresenter(View view) {
        this.view = view;
        binders = new LinkedList<>();
    }

    /**
     * bind model
     *
     * @param model
     */
    public void bind(Model model) {
        ModelUtils.bindModel(view, model);
        ModelUtils.bindCardPresenter(view, this);
        for (BasePresenter binder : binders) {
            binder.internalBind(model);
        }
    }

    public void unbind() {
        for (BasePresenter binder : binders) {
            binder.internalUnbind();
        }
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void onShow() {
        for (BasePresenter binder : binders) {
            binder.onShow();
        }
    }

    public void onHide() {
        for (BasePresenter binder : binders) {
            binder.onHide();
        }
    }

    /**
     * add binder with no id
     *
     * @param binder bind
     */
    public CardPresenter add(BasePresenter binder) {
        // Id 0 binds the presenter to the card's root view instead of a child.
        return add(0, binder);
    }

    /**
     * add binder with id
     *
     * @param id     id
     * @param binder bind
     */
    public CardPresenter add(int id, BasePresenter binder) {
        return set(id, binder, false);
    }

    /**
     * replace binder with id
     *
     * @param id     id
     * @param binder bind
     */
    public CardPresenter replace(int id, BasePresenter binder) {
        return set(id, binder, true);
    }


    /**
     * remove binder with id
     *
     * @param id id
     */
    public CardPresenter remove(int id) {
        Iterator<BasePresenter> itr = binders.iterator();
        while (itr.hasNext()) {
            BasePresenter presenter = itr.next();
            // Every binder whose view has this id is removed; an id of 0 or below matches binders on
            // the root view. This calls the unbind hook directly,
            // so the removed presenter's model and bound state are left as they were.
            if (id > 0 ? presenter.view().getId() == id : presenter.view() == view) {
                presenter.unbind();
                itr.remove();
            }
        }
        return this;
    }

    /**
     * Add does not check for an existing binder with the same id, so several binders can share one
     * view; replace removes them first.
     */
    private CardPresenter set(int id, @NonNull BasePresenter binder, boolean replace) {
        if (replace) {
            remove(id);
        }

        // An id above 0 looks up a child of the root. A missing child gives null, which setView
        // rejects only in debug builds.
        binder.setView(id > 0 ? view.findViewById(id) : view);
        binders.add(binder);
        binder.setCardPresenter(this);

        return this;
    }

    public BasePresenter get(int id) {
        // With id 0 and a single binder, that binder is returned without comparing ids, since a
        // root-bound binder's view id need not be 0.
        if (id == 0 && binders.size() == 1) {
            return binders.get(0);
        } else {
            for (BasePresenter binder : binders) {
                if (binder.view().getId() == id) {
                    return binder;
                }
            }
        }

        return null;
    }
}
