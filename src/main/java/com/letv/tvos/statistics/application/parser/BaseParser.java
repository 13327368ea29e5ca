package com.letv.tvos.statistics.application.parser;

public abstract class BaseParser<T> {

    public abstract T parse(String data);
}
