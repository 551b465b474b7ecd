/*
 * Binds a MovingAdt and a MovingBean. On onOriginClick it passes them, with the clicked view, to
 * the static MovingAdt.dispatchClick with the MovingAdt first, while onClick only defers to
 * ShadowOnClickListener.
 */
package com.selrenor.photolocker.photoschema.persenter;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.MovingBean;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class MovingBeanClickListener extends ShadowOnClickListener {
    public final MovingAdt presenter;
    public final MovingBean movingBean;

    public MovingBeanClickListener(MovingAdt presenter, MovingBean movingBean) {
        this.presenter = presenter;
        this.movingBean = movingBean;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        MovingAdt.dispatchClick(this.presenter, this.movingBean, view);
    }
}
