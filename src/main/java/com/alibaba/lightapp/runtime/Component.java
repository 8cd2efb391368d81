package com.alibaba.lightapp.runtime;

/**
 * A part of a page container. The models it delegates to (the navigation bar's, say) are handed
 * out by their class to whoever drives the page.
 */
public class Component {

    /** A model a container hands out by its class. */
    public interface DelegateModel {
    }
}
