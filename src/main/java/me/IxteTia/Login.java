/*
 * Plugin entry point that keeps the shared login state and answers /login, /register and
 * /cpassword. onEnable publishes the instance through the static main field, which Events uses to
 * reach waiting and wait. It then prepares FileManager, registers the listener, and fills
 * messageData from messages.yml after writing defaults for any missing keys. BCrypt hashes are
 * stored in fm.cfg under each player's UUID string. A successful login or registration removes the
 * name from waiting, which lifts the listener's restrictions, and onDisable kicks every waiting
 * player who is still online.
 */
package me.IxteTia;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mindrot.jbcrypt.BCrypt;

public class Login extends JavaPlugin {
	public static Login main;
	/**
	 * Reloads messages.yml on each call and writes only when the key is absent, so values already
	 * edited in the file are kept across restarts.
	 */
	private void setMessage(String name, String message) {
	    File f = new File(getDataFolder() + File.separator + "messages.yml");
	    FileConfiguration config = YamlConfiguration.loadConfiguration(f);
	    if (!config.isSet(name)) {
	      config.set(name, message);
	      try {
	        config.save(f);
	      } catch (IOException e) {
	        e.printStackTrace();
	      } 
	    } 
	  }
	
	/**
	 * Names of players who have not yet logged in or registered, shared with Events.
	 */
	public Vector<String> waiting = new Vector<String>();
	public FileManager fm;
	/**
	 * Join location per Player, used by Events as the point to teleport back to; nothing here
	 * removes entries.
	 */
	public HashMap<Player, Location> wait = new HashMap<Player, Location>();
	/**
	 * Message key to raw text still holding '&' codes, which are translated at send time.
	 */
	public static HashMap<String, String> messageData = new HashMap<String, String>();
	
	
	public void onEnable() {
		// Set first so the listener and commands can reach this instance through Login.main.
		main = this;
		fm = new FileManager();
		fm.saveCfg();
	    Bukkit.getPluginManager().registerEvents(new Events(), this);
		File f = new File(getDataFolder() + File.separator + "messages.yml");
	    if (!f.exists()) {
	      try
	      {
	        f.createNewFile();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    setMessage("Prefix", "&dAdvancedLogin &l>");
	    setMessage("loginAlready", "&cLogin in already");
	    setMessage("loggedIn", "&aYou are now logged in!");
	    setMessage("succesRegister", "&aYou are succesfull registered!");
	    setMessage("changedPassword", "&aSuccesfull change your password!");
	    FileConfiguration config = YamlConfiguration.loadConfiguration(f);
	    // The empty path gives the root section, and getKeys(false) lists only top-level keys. The
	    // map is filled once, so later edits to the file take effect only after the next enable.
	    for (String message : config.getConfigurationSection("").getKeys(false)) {
	      messageData.put(message, config.getString(message));
	    }

	}
	
	
	public void onDisable() {
		for (String all : waiting) {
			Player player = Bukkit.getPlayer(all);
			if (player != null) {
				player.kickPlayer(cc("&cJYou are kicked because you are not logging in! :("));
			}
		}
	}
	
	/**
	 * Only players are handled. The method returns true after a permission refusal, a redirect
	 * from /register, or the already-logged-in message; the other paths fall through to false.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (s instanceof Player) {
		Player p = (Player)s;
		if (cmd.getName().equalsIgnoreCase("login")) {
			if (s instanceof Player || (s.hasPermission(""))) {
				if (args.length == 1) {
				if (!waiting.contains(p.getName())) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("Prefix") + " " + messageData.get("loginAlready")));
				return true;
				}
				if (fm.isregistered(p.getUniqueId().toString()))
				{
					String pw = args[0];
					// checkpw hashes the given text with the salt stored in the hash and compares
					// the results; on a mismatch the name stays in waiting.
					if (BCrypt.checkpw(pw, fm.cfg.getString(p.getUniqueId().toString())))
					{
						waiting.remove(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("Prefix") + " " + messageData.get("loggedIn")));
					}
				} else {
					p.sendMessage(cc("&dAdvancedLogin &l>&r&d /register <Password> <Password>"));
				}
				}
			}else {
				s.sendMessage(cc("&cNo permision ask staff!"));
				return true;
			}
		} else
		if (cmd.getName().equalsIgnoreCase("register")) {
			if (s instanceof Player || (s.hasPermission(""))) {
				// An already registered UUID is sent to /login instead of being overwritten.
				if (fm.isregistered(p.getUniqueId().toString())) {
					p.sendMessage(cc("&dAdvancedLogin &l>&r&d /login <Password>"));
					return true;
				}
				if (args.length == 2)
				{
				if (args[0].equals(args[1])) {
					// gensalt makes a new salt each time, so the same password stores a different
					// string on each registration.
					fm.cfg.set(p.getUniqueId().toString(), BCrypt.hashpw(args[0], BCrypt.gensalt()));
					fm.saveCfg();
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("Prefix") + " " + messageData.get("succesRegister")));
					// Removing the name makes registration also count as logging in.
					waiting.remove(p.getName());
				} else {
					p.sendMessage(cc("&dAdvancedLogin &l>&r&d /register <Password> <Password>"));
				}
				} else {
					p.sendMessage(cc("&dAdvancedLogin &l>&r&d /register <Password> <Password>"));
				}
			}else {
				s.sendMessage(cc("&cNo permision ask staff!"));
				return true;
			}
		} else
		if (cmd.getName().equalsIgnoreCase("cpassword")) {
			if (s instanceof Player || (s.hasPermission(" "))) {
				if (args.length == 2) {
					// A password change is accepted only from players no longer in waiting, with
					// the new password typed twice.
					if (!waiting.contains(p.getName())) {
						if (args[0].equals(args[1])) {
							fm.cfg.set(p.getUniqueId().toString(), BCrypt.hashpw(args[0], BCrypt.gensalt()));
							fm.saveCfg();
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', messageData.get("Prefix") + " " + messageData.get("changedPassword")));
						}else {
							p.sendMessage(cc("&dAdvancedLogin &l>&r&d /cpassword <Password> <Password>"));
						}
					}else {
						p.sendMessage(cc("&dAdvancedLogin &l>&r&d /cpassword <Password> <Password>"));
					}
				}
			}else {
				s.sendMessage(cc("&cNo permision ask staff!"));
				return true;
			}
		}
		}
		return false;
	}
	
	
	public static String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
}
