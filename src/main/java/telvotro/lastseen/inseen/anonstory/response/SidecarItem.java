package telvotro.lastseen.inseen.anonstory.response;

/**
 * One element of ApiPost's sidecarItems. Nothing reads its fields yet, so none are mapped.
 */
public class SidecarItem {
}
