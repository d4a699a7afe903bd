package com.ralmerex.photorecovery.ui.base;

/**
 * Marker for the view side of a screen's contract.
 */
public interface IView {
}
