package com.belrozo.annotate.popup.pages;

/**
 * The pages list as the toolbar opens it: a popup on tablets, a dialog on phones.
 */
public interface IBasePages {
}
