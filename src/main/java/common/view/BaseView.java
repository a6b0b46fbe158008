package common.view;

/**
 * Marks a screen that presenters talk to.
 */
public interface BaseView {
}
