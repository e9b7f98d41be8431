package us.zoom.proguard;

/** How a chat message shows an image it embeds (inline or large); passed through the IM module service. */
public class EmitterImageOptions {
}
