// Stand-in for the Facebook SDK's Graph API response (social service).
package com.facebook;

public class GraphResponse {
}
