/*
 * Runnable holding a Quiz02Handler with an empty run; message 4 starts it on a thread for positive
 * payloads.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz02HandlerIdleTaskA implements Runnable {
    final Quiz02Handler quiz02Handler;

    Quiz02HandlerIdleTaskA(Quiz02Handler quiz02Handler) {
        this.quiz02Handler = quiz02Handler;
    }

    @Override
    public void run() {
    }
}
