package com.letv.tvos.statistics.application.network;

import com.letv.tvos.statistics.application.parser.BaseParser;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the statistics server, made with a Builder; HttpRequestAsyncTask runs it and
 * keeps the answer on it.
 */
public class IRequest<T> {

    public enum RequestMethod {
        GET, POST
    }

    public enum RequestProtocol {
        HTTP
    }

    private RequestMethod requestMethod;
    private RequestProtocol requestProtocol;
    private String urlString;
    private int retryNumber;
    private Map<String, String> paramsMap;
    private Object postObject;
    private boolean useCustomRules;
    private BaseParser<IResponse<T>> parser;
    private Type modelType;
    private IResponse<T> responseObject;
    private int httpCode;
    private OnNetworkCompleteListener<T> onNetworkCompleteListener;
    private Object tag;

    /** Sent as HTTP headers with every request. */
    public static Map<String, String> getCommonParamsMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", StringUtil.changeNullToEmpty(Common.common_appkey));
        map.put("sdkver", StringUtil.changeNullToEmpty(Common.common_sdkver));
        return map;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public String getUrlString() {
        return urlString;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public Object getPostObject() {
        return postObject;
    }

    public boolean isUseCustomRules() {
        return useCustomRules;
    }

    public BaseParser<IResponse<T>> getParser() {
        return parser;
    }

    public Type getModelType() {
        return modelType;
    }

    public IResponse<T> getResponseObject() {
        return responseObject;
    }

    @SuppressWarnings("unchecked")
    public void setResponseObject(IResponse<?> responseObject) {
        this.responseObject = (IResponse<T>) responseObject;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public OnNetworkCompleteListener<T> getOnNetworkCompleteListener() {
        return onNetworkCompleteListener;
    }

    @SuppressWarnings("unchecked")
    public void setOnNetworkCompleteListener(OnNetworkCompleteListener<?> onNetworkCompleteListener) {
        this.onNetworkCompleteListener = (OnNetworkCompleteListener<T>) onNetworkCompleteListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class Builder<T> {

        private IRequest<T> request = new IRequest<T>();

        public Builder<T> setRequestMethod(RequestMethod requestMethod) {
            request.requestMethod = requestMethod;
            return this;
        }

        public Builder<T> setRequestProtocol(RequestProtocol requestProtocol) {
            request.requestProtocol = requestProtocol;
            return this;
        }

        public Builder<T> setUrlString(String urlString) {
            request.urlString = urlString;
            return this;
        }

        public Builder<T> setRetryNumber(int retryNumber) {
            request.retryNumber = retryNumber;
            return this;
        }

        public Builder<T> setPostObject(Object postObject) {
            request.postObject = postObject;
            return this;
        }

        public Builder<T> setUseCustomRules(boolean useCustomRules) {
            request.useCustomRules = useCustomRules;
            return this;
        }

        public Builder<T> setParser(BaseParser<IResponse<T>> parser) {
            request.parser = parser;
            return this;
        }

        public Builder<T> setModelType(Type modelType) {
            request.modelType = modelType;
            return this;
        }

        public IRequest<T> create() {
            return request;
        }
    }
}
