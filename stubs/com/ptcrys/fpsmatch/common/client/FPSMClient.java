// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.common.client;

import com.ptcrys.fpsmatch.common.client.data.FPSMClientGlobalData;

public final class FPSMClient {

    private static final FPSMClientGlobalData DATA = new FPSMClientGlobalData();

    public static FPSMClientGlobalData getGlobalData() {
        return DATA;
    }
}
