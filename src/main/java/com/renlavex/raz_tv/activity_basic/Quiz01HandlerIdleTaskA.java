/*
 * Runnable tied to Quiz01Handler whose run does nothing; message 4 wraps it when the payload is
 * positive.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz01HandlerIdleTaskA implements Runnable {
    final Quiz01Handler quiz01Handler;

    Quiz01HandlerIdleTaskA(Quiz01Handler quiz01Handler) {
        this.quiz01Handler = quiz01Handler;
    }

    @Override
    public void run() {
    }
}
