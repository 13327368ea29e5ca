/*
 * Runnable holding a Quiz02Handler with an empty run; message 4 starts it on a thread for zero or
 * negative payloads.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz02HandlerIdleTaskB implements Runnable {
    final Quiz02Handler quiz02Handler;

    Quiz02HandlerIdleTaskB(Quiz02Handler quiz02Handler) {
        this.quiz02Handler = quiz02Handler;
    }

    @Override
    public void run() {
    }
}
