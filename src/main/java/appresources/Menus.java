/*
 * Re-exports the main menu's resource id as a static field.
 */
package appresources;

public final class Menus {

    public static int main_menu = com.galnovel.android.R.menu.main_menu;
}
