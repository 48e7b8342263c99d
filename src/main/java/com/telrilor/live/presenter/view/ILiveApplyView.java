/*
 * Empty interface with no callbacks, so implementers need provide nothing.
 */
package com.telrilor.live.presenter.view;

public interface ILiveApplyView {

}
