// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the response to a GraphRequest
// stand-in (callers use it as a type only).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
