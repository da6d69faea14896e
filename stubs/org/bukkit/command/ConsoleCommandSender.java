// Stand-in for the Bukkit server API: the server console as a command sender. It holds every permission;
// what it receives is kept and printed.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    public final List<String> messages = new ArrayList<>();

    public String getName() {
        return "CONSOLE";
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[CONSOLE] " + message);
    }
}
