/*
 * Fallback card presenter that writes the model's template, or a note that the model is null, into
 * the title text of its view.
 */
package com.evterio.base.ui.presenter;

import com.evterio.base.R;
import com.evterio.base.model.Model;
import com.evterio.base.utils.ViewUtils;

public class UnknownCardPresenter extends BasePresenter {

    @Override
    protected void bind(Model baseModel) {
        String info;
        if (baseModel == null) {
            info = "mode = null";
        } else {
            info = "template = " + baseModel.getTemplate();
        }

        ViewUtils.setText(view(), R.id.title, info);
    }
}
