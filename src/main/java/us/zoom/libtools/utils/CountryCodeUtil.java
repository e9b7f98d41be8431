package us.zoom.libtools.utils;

/** The name the real-name check calls {@link CountryCodeUtils} by. */
public class CountryCodeUtil extends CountryCodeUtils {
}
