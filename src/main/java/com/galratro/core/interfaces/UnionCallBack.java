/*
 * Result callback: onSuccess carries a value of type T, and onFailure carries a text reason.
 */
package com.galratro.core.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(String reason);
}
