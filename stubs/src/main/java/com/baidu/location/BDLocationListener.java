/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the callback
 * a LocationClient hands each fix to. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
