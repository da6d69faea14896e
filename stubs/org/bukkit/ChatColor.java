// Stand-in for the Bukkit server API: chat colours as '§' and their code.
package org.bukkit;

public enum ChatColor {
    /**
     * Two of Bukkit's colours only.
     */
    GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    // Turns altChar followed by a colour or format code into '§' and that code.
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
    }
}
