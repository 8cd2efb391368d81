package com.alibaba.dingtalk.recruitment.adosorber;

import android.view.View;

/**
 * The absorber of the recruitment feeds: the one video player that a row's video container takes in
 * while the row plays (setAbsorberView), shown over it and hidden when the row stops.
 */
public interface IAbsorberController {
    void setAbsorberView(View container);

    void show();

    void hide();
}
