// Stand-in for the Uniu SDK host: what the game shares; the plug-in reads none of it.
package com.uniu.sdk;

public class ShareParams {
}
