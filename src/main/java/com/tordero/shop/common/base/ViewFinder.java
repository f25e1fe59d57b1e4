/*
 * lookup is left to the subclass; findView casts its result unchecked to the type the call site
 * expects, so a wrong view type throws ClassCastException in the caller, not here.
 */
package com.tordero.shop.common.base;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * Non-generic root of BaseViewModel: findView keeps its generic result in view models that extend
 * BaseViewModel raw (members of a raw type are erased, inherited ones of a plain class are not).
 */
abstract class ViewFinder {

    abstract View lookup(@IdRes int id);

    protected <T extends View> T findView(@IdRes int id) {
        return (T) lookup(id);
    }
}
