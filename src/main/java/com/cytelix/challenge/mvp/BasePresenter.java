package com.cytelix.challenge.mvp;

/**
 * Holds the view a presenter was built with. Kotlin presenters reach it both as the field
 * {@code view} and through {@link #getView()}; either may be null.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
