// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return (String) yaml.get("version");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	/** The usage line of a command the plugin declares, or null. */
	public String getUsage(String command) {
		Map<?, ?> commands = (Map<?, ?>) yaml.get("commands");
		Map<?, ?> declared = commands == null ? null : (Map<?, ?>) commands.get(command.toLowerCase());
		return declared == null ? null : (String) declared.get("usage");
	}
}
