package com.pelravan.user.base;

/**
 * What a presenter asks of the screen it drives: a modal loader and short messages.
 */
public interface IBaseView {
    void showLoading();

    void dismissLoading();

    void showToastMsg(String msg);
}
