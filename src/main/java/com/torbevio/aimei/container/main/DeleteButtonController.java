/*
 * Switches the label of MessageFragment's delete toggle between the same two texts that
 * PageEnterListener sets.
 */
package com.torbevio.aimei.container.main;

public class DeleteButtonController {
    final MessageFragment fragment;

    public DeleteButtonController(MessageFragment messagefragment) {
        fragment = messagefragment;
    }

    public void showDeleteLabel() {
        fragment.deleteView.setText("\u5220\u9664");
    }

    public void showCancelLabel() {
        fragment.deleteView.setText("\u53D6\u6D88");
    }
}
