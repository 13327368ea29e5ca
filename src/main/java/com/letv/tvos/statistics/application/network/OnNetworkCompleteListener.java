package com.letv.tvos.statistics.application.network;

public interface OnNetworkCompleteListener<T> {

    void onNetworkCompleteSuccess(IRequest<T> request, String resultString);

    void onNetworkCompleteFailed(IRequest<T> request, String resultString);
}
