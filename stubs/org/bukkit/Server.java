// Stand-in for Bukkit's Server.
package org.bukkit;

import java.io.File;

public interface Server {
    File getWorldContainer();
}
