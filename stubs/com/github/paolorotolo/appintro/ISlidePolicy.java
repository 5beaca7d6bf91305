/*
 * Stand-in for the AppIntro library's slide policy (not served here): a slide that implements it
 * keeps the user on it until isPolicyRespected() is true.
 */
package com.github.paolorotolo.appintro;

public interface ISlidePolicy {
    boolean isPolicyRespected();

    void onUserIllegallyRequestedNextPage();
}
