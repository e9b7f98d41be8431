package us.zoom.proguard;

/**
 * What makes the control bar's dynamic panels (interpretation, legal transcription, captions,
 * identity verification): a panel asks it to remove itself by its layout.
 */
public interface DynamicContainerHost extends ContainerPresenter {
}
