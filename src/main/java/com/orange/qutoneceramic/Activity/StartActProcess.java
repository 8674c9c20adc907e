/*
 * Wraps a stored Context to start an activity by class, either with no extras or with a Bundle
 * copied in as extras.
 */
package com.orange.qutoneceramic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class StartActProcess {

    Context mContext;

    /**
     * The given Context must be able to start activities, such as an Activity.
     */
    public StartActProcess(Context mContext) {
        this.mContext = mContext;
    }

    public void startAct(Class<?> destClass)
    {
        Intent intent = new Intent(mContext, destClass);
        mContext.startActivity(intent);
    }

    public void startActWithData(Class<?> destClass, Bundle b)
    {
        Intent intent = new Intent(mContext, destClass);
        intent.putExtras(b);
        mContext.startActivity(intent);
    }
}
