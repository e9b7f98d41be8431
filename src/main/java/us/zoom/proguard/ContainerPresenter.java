/*
 * One method, which removes the dynamic panel identified by its layout id.
 */
package us.zoom.proguard;

/**
 * The host of the meeting screen's dynamic panels, which removes a panel by its layout.
 */
public interface ContainerPresenter {
    void removeDynamicView(int layoutId);
}
