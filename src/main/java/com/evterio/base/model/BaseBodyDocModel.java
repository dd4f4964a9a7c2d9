package com.evterio.base.model;

/**
 * A reply of the form {docs}. Subclasses fix T so that fastjson fills docs.
 */
public class BaseBodyDocModel<T> {

    private T docs;

    public T getDocs() {
        return docs;
    }

    public void setDocs(T docs) {
        this.docs = docs;
    }
}
