// Stand-in for GetRequest of the outside HTTP library com.lzy.okgo.
package com.lzy.okgo.request;

public class GetRequest<T> {
    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
