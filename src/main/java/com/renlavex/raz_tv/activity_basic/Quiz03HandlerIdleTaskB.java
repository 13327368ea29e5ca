/*
 * Runnable keeping a Quiz03Handler reference with an empty run; message 4 wraps it in a Thread
 * when the payload is zero or negative.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz03HandlerIdleTaskB implements Runnable {
    final Quiz03Handler quiz03Handler;

    Quiz03HandlerIdleTaskB(Quiz03Handler quiz03Handler) {
        this.quiz03Handler = quiz03Handler;
    }

    @Override
    public void run() {
    }
}
