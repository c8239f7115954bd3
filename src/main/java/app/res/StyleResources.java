/*
 * Fixed int ids for six style values; as compile-time constants, they are copied into the classes
 * that read them.
 */
package app.res;

/** Resource ids for style values. */
public final class StyleResources {
    public static final int AppBaseTheme = 2131623944;
    public static final int AppTheme = 2131623945;
    public static final int DialogButton = 2131624101;
    public static final int Dialog_Fullscreen = 2131624102;
    public static final int MenuDialog_Fullscreen = 2131624114;
    public static final int loading_dialog = 2131624312;
}
