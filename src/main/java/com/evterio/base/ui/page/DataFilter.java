package com.evterio.base.ui.page;

import com.evterio.base.model.Model;

import java.util.List;

/**
 * Turns a page of models into the models to show.
 */
public interface DataFilter {

    List<Model> generate(List<Model> models);
}
