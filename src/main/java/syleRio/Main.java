/*
 * Enforces a configured maximum enchantment level on players' items. Separate event handlers cover
 * dropping, melee hits, death, interaction, clicks in the own inventory, movement and taking
 * damage. When an enchantment level exceeds max-enchantment-level, each handler removes items, in
 * several cases also emptying the off-hand and armor slots. It then may run a console command
 * through detected, tells the player, and notifies online holders of admin-notify-permission.
 * Message texts are read from lang/messages_<language>.yml in the data folder each time they are
 * needed, and the sfixenchantreload command recreates absent files and reloads config.yml.
 * Enchanted items of players holding enchant-bypass-lvl-permission are never checked, and the only
 * shared state is the plugin configuration.
 */
package syleRio;

import java.io.File;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	@Override
    public void onEnable() {
		
		// Copies the bundled config.yml only when none exists yet, so a server owner's edited file
		// is kept and later getConfig() reads see it.
		saveDefaultConfig();
		getLogger().info("§aВключен!");
		getLogger().info("§aEnabled!");
		
		getLogger().info("");
		getLogger().info("§6Спасибо за использование моего плагина!");
		getLogger().info("§6Этот плагин запрещает использовать");
		getLogger().info("§6на сервере 1000 лвл!");
		getLogger().info("");
		getLogger().info("§6Thanks for using my plugin!");
		getLogger().info("§6This plugin does not allow");
		getLogger().info("§6on the server 1000 lvl!");
		getLogger().info("");
		
        getLogger().info("§aEnabled!");
        getLogger().info("§aВключен!");
        // Registering this instance is what makes all the @EventHandler methods receive events;
        // without it the plugin would only log and answer the reload command.
        getServer().getPluginManager().registerEvents(this, this);
        
	
	
	//Creating and generating folders and files of the language folder
	File dataFolder = getDataFolder();
	// The lang folder sits inside the plugin data folder and holds one YAML file per language,
	// named messages_<code>.yml.
	File langFolder = new File(dataFolder, "lang");
    if (!langFolder.exists()) {
        langFolder.mkdirs();
    }

    // Create the default messages_ru.yml file if it does not exist
    File messagesRuFile = new File(langFolder, "messages_ru.yml");
    if (!messagesRuFile.exists()) {
        // Passing false means an existing file is never overwritten, and the exists check skips
        // the call entirely, so translations edited by the owner survive restarts.
        saveResource("lang/messages_ru.yml", false);
    }

    // Create the default messages_en.yml file if it does not exist
    File messagesEnFile = new File(langFolder, "messages_en.yml");
    if (!messagesEnFile.exists()) {
        saveResource("lang/messages_en.yml", false);
    }
	
	
	//GetLanguage Starting
	String language = getConfig().getString("language", "en");
    // Builds the path from the language key, which defaults to en here; for example language: ru
    // resolves to lang/messages_ru.yml inside the data folder.
    File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    // loadConfiguration reads the file from disk into a fresh configuration object; nothing from
    // it is cached on the plugin, so every handler loads the file again itself.
    YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    
    String configmessagereloaded = messages.getString("config-message-reloaded");
    String nopermissionmessage = messages.getString("no-permission-message");
    String messageblocked = messages.getString("message-blocked");
    String adminmessage = messages.getString("admin-message");

    // Registers in-memory defaults of true for both message switches; nothing is written to
    // config.yml by these calls.
    getConfig().addDefault("disable-message", true);
    getConfig().addDefault("disable-message-admin", true);

	}

	/**
	 * Only logs farewell lines; the plugin keeps no runtime state that would need saving on
	 * shutdown.
	 */
	@Override
	public void onDisable() {

        getLogger().info("§cВыключен!");
        getLogger().info("§cDisabled!");
        getLogger().info("");
        getLogger().info("§6Спасибо за использование моего плагина!");
        getLogger().info("§6Этот плагин запрещает использовать");
        getLogger().info("§6на сервере 1000 лвл! надеюсь еще увидимся!");
        getLogger().info("");
        getLogger().info("§6Thanks for using my plugin!");
        getLogger().info("§6This plugin does not allow");
        getLogger().info("§6on the server 1000 lvl!");
        getLogger().info("");
        getLogger().info("§cDisabled!");
        getLogger().info("§cВыключен!");
	}


	// Reload Command
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the sfixenchantreload command is handled; any other name falls through to return
        // false, which makes Bukkit show that command's usage text.
        if (cmd.getName().equalsIgnoreCase("sfixenchantreload")) {
            // The permission node itself is configurable, so the check reads it from the config
            // that is loaded at the moment the command runs, before any reload.
            String reloadPermission = getConfig().getString("reload-permission");

            // An absent or empty reload-permission falls back to sylerio.reload.
            if (reloadPermission == null || reloadPermission.isEmpty()) {
                reloadPermission = "sylerio.reload";
            }

            // The permission is tested against the configuration as it was before reloadConfig, so
            // a changed reload-permission only applies from the next invocation.
            if (sender.hasPermission(reloadPermission)) {
                // Код для перезагрузки конфигурационных файлов
                if (!getDataFolder().exists()) {
            		// The data folder is recreated first because the lang folder and the config
            		// file below are created inside it.
            		getDataFolder().mkdirs();
            		}
                File dataFolder = getDataFolder();
            	File langFolder = new File(dataFolder, "lang");
            	// Create the lang folder if it does not exist
            	if (!langFolder.exists()) {
            		langFolder.mkdirs();

            		}

    			    // Create the default config.yml file if it does not exist
            	    File configFile = new File(dataFolder, "config.yml");
            	    if (!configFile.exists()) {
            	        // The default config is restored before reloadConfig so that the reload
            	        // reads an actual file on disk.
            	        saveDefaultConfig();

            	    }

            	    // Create the default messages_ru.yml file if it does not exist
            	    File messagesRuFile = new File(langFolder, "messages_ru.yml");
            	    if (!messagesRuFile.exists()) {
            	        saveResource("lang/messages_ru.yml", false);

            	    }

            	    // Create the default messages_en.yml file if it does not exist
            	    File messagesEnFile = new File(langFolder, "messages_en.yml");
            	    if (!messagesEnFile.exists()) {
            	        saveResource("lang/messages_en.yml", false);

            	    }
                
                //GetLanguage Starting
                reloadConfig();
                // Reading language after reloadConfig means a language changed in config.yml takes
                // effect in the same command, and the confirmation is already in the new language.
                String language = getConfig().getString("language");
                File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
                YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
                
                String configmessagereloaded = messages.getString("config-message-reloaded");

                sender.sendMessage(ChatColor.GREEN + configmessagereloaded);
            } else {
            	// The denied branch does not reload, so it uses whatever language the current
            	// in-memory config holds.
            	String language = getConfig().getString("language");
            	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
                YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
            	
            	String nopermissionmessage = messages.getString("no-permission-message");
                sender.sendMessage(ChatColor.GREEN + nopermissionmessage);
                            }
            // Returns true in both branches so that a sender without permission gets the localized
            // message rather than the usage text.
            return true;
        }
        return false;
    }
	
	//Console Command start block DONT TOUCH THIS PART
	private void detected(Player player) {
		// Runs the configured console command only when enabled-commands is true, otherwise
		// detection has no command side effect.
		if(getConfig().getBoolean("enabled-commands")) {
			// Substitutes the offender's name into the configured command, for example a command
			// of kick %player% becomes kick Steve for a player named Steve.
			String command = getConfig().getString("command").replace("%player%", player.getName());
			// Dispatched as the console sender, so the command runs with console rights regardless
			// of the offending player's permissions.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
			getConfig().getBoolean("command");

		
		}
		
	}

	
	//PlayerDropItem System auto removing dropped items with enchantment levels above the configured maximum. detects and then removes.
	
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		
	    // The dropped item already exists as an entity in the world, so the stack is taken from
	    // that entity rather than from the inventory.
	    ItemStack item = event.getItemDrop().getItemStack(); // Get the dropped item
	    ItemMeta itemMeta = item.getItemMeta(); // Get the ItemMeta of the item

	    // Check if the item has enchantments
	    if (itemMeta != null && itemMeta.hasEnchants()) {
	    // The bypass permission is only checked once the item is known to carry enchantments, so
	    // plain drops never touch the permission system.
	    if (event.getPlayer().hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
            	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
            	return;
	    }
	        // Check if any enchantment level is above the allowed level
	        int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
	        // Only the first enchantment over the limit matters, since the block below ends with a
	        // return; detection and notifications therefore happen once per drop.
	        for (Enchantment enchantment : itemMeta.getEnchants().keySet()) {
	            int level = itemMeta.getEnchantLevel(enchantment);

	            // The comparison is strictly greater, so with max-enchantment-level 5 a level of 5
	            // passes while a level of 6 triggers removal.
	            if (level > maxEnchantmentLevel ) {
	                // Prevent the item from being dropped
	    	    	event.getItemDrop().remove();
	    	    	
	    	    	//DetectedCommand Run
	    	    	detected(event.getPlayer());
	    	    		    	    	
	    	    	// disable-message set to true suppresses the player message. An absent key reads as
	    	    	// false, so the message is sent.
	    	    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
	    	    	
	    	    	if (!messageDisabled) {
	    	    	String language = getConfig().getString("language");
    	        	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    	            YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    	            
    	            String messageblocked = messages.getString("message-blocked", "");
	            
	            //Message for players
	            Player player = event.getPlayer();
	            player.sendMessage(ChatColor.GREEN + messageblocked);
	    	    	}
	            //remove item from player inventory (drop item)
				event.getPlayer().getInventory().removeItem(item);
				// updateInventory resends the inventory to the client so its view matches the
				// server after the removal.
				event.getPlayer().updateInventory();

				String language = getConfig().getString("language");
    	        File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    	        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    	            
    	            // An empty default keeps the replace call below working when the language file
    	            // has no admin-message key.
    	            String adminmessage = messages.getString("admin-message", "");
				
				//Sending admin notifications via config
					adminmessage = adminmessage.replace("%player%", event.getPlayer().getName());
									
					// When disable-message-admin is true no admin receives the notice; the
					// per-player loop still runs but every send is skipped.
					boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

					// Each online player is checked against the configured notify permission, and
					// only those holding it get the text, which is sent without the green prefix
					// the player message gets.
					for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
					    String notifyPermission = getConfig().getString("admin-notify-permission");
					    if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
					        onlinePlayer.sendMessage(adminmessage);
					    	}
						}
	            // Leaving the handler here also keeps the console command and admin notice from
	            // repeating for a second over-limit enchantment on the same item.
	            return; // Exit the loop to avoid checking other enchantments
	            
	            }
	        }
	    }
		}
	
	
	//EntityDamageByEntity system auto removing items in hand, offhand and armor when make damage with bad items lvl
	@EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only hits dealt by players are inspected; damage from mobs, projectiles or other sources
        // passes through untouched.
        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getDamager();
        // Only the main-hand item decides whether the attacker is punished, although the removal
        // below also affects other slots.
        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta itemMeta = item.getItemMeta();
        
        
        if (itemMeta != null && itemMeta.hasEnchants()) {
        if (event.getDamager().hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
        	
        		//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
        		return;
        	
        }
            Inventory inventory = player.getInventory();
            // Counts over-limit enchantments rather than items, for example Sharpness 10 and Fire
            // Aspect 10 with a maximum of 5 give 2, but the follow-up below runs once because it
            // only tests for a value above zero.
            int removedCount = 0;
            int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
            for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
                int level = entry.getValue();
                if (level > maxEnchantmentLevel) {
                    // Each over-limit enchantment repeats the same removal steps; after the first
                    // pass the main-hand item, off-hand and armor are already gone.
                    inventory.removeItem(item);
                    player.getInventory().setItemInOffHand(null);
                    // Passing null empties every armor slot, whatever those armor pieces are
                    // enchanted with.
                    player.getInventory().setArmorContents(null);
                    // Cancelling the event means the hit deals no damage to the target.
                    event.setCancelled(true);
                    removedCount++;
                }
            }
            
            // Detection, the player message and the admin notice all depend on at least one
            // enchantment having exceeded the limit.
            if (removedCount > 0) {
            	
            	// DetectedCommand Run
  	    		detected(player);
            	
    	    	// The player message is governed by disable-message and the admin notice below by
    	    	// the separate disable-message-admin, so either can be turned off on its own.
    	    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
    	    	
    	    	if (!messageDisabled) {
    	    	String language = getConfig().getString("language");
            	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
                YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
                String messageblocked = messages.getString("message-blocked", "");
                
                //Message for player
                player.sendMessage(ChatColor.GREEN + messageblocked);
                
    	    	} 
  
            	//Admin Notification Start
            	String language = getConfig().getString("language");
            	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
                YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
                String adminmessage = messages.getString("admin-message", "");
                
                					adminmessage = adminmessage.replace("%player%", player.getName());
                					
                					boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

                					for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                					    String notifyPermission = getConfig().getString("admin-notify-permission");
                					    if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
                					        onlinePlayer.sendMessage(adminmessage);
                					    	}
                						}
            }
        }
    }

	
	//PlayerDeath system auto removing items from all over inventory when death
	//and removing them from the death drops
	@EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // The dead player's inventory is scanned as a whole, and each enchanted stack is judged
        // separately.
        Player player = event.getEntity();
        Inventory inventory = player.getInventory();
        int removedCount = 0;

        // Iterates the array returned by getContents, so removals made during the loop do not
        // disturb the iteration.
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                ItemMeta itemMeta = item.getItemMeta();
                if (itemMeta != null && itemMeta.hasEnchants()) {
                	
                	// A bypassing player only skips the current item, and the permission is looked
                	// up again for every enchanted stack.
                	if (player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
                    	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
                    	continue;
                	}
	                Map<Enchantment, Integer> enchantments = item.getEnchantments();
	                // The maximum is read from the config once per enchanted item, so every stack
	                // is judged against the current configured value.
	                int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");	
	                for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
	                    int level = entry.getValue();
	
	                    if (level > maxEnchantmentLevel) {
	                        // The stack is taken out of the inventory and also out of the event's
	                        // drop list, so it neither stays with the player nor falls on the
	                        // ground at the death location.
	                        inventory.removeItem(item);
	                        event.getDrops().remove(item);
								// Each over-limit enchantment also empties the off-hand and all
								// armor slots, whether or not those items were themselves over the
								// limit.
								player.getInventory().setItemInOffHand(null);
								player.getInventory().setArmorContents(null);
						// Increments once per over-limit enchantment, so one item with three bad
						// enchantments adds 3; only whether the count is positive matters
						// afterwards.
						removedCount++;
	                    }
	                }
                }
            }
        }

        if (removedCount > 0) {
			// Resends the inventory so the client no longer shows the removed stacks.
			player.updateInventory();
			
			//DetectedCommand Run
  	    	detected(player);
            
	    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
	    	
	    	if (!messageDisabled) {
	    	String language = getConfig().getString("language");
        	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
            YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
            
            String messageblocked = messages.getString("message-blocked", "");
            
            //Message for players
            player.sendMessage(ChatColor.GREEN + messageblocked);
            
	    	}
			player.updateInventory();
			
			String language = getConfig().getString("language");
	    	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
	        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
	            
	            String adminmessage = messages.getString("admin-message", "");
			
			//Sending admin notifications via config
			adminmessage = adminmessage.replace("%player%", player.getName());
			
			boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			    String notifyPermission = getConfig().getString("admin-notify-permission");
			    if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
			        onlinePlayer.sendMessage(adminmessage);
			    	}
				}
        }
    }

	
	//PlayerInteract system auto removing items when player interact by item with bad lvl
	@EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // Returns early on an empty hand or an item without enchantments, so only interacting with
        // an enchanted item starts the inventory scan.
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasEnchants()) {
            return;
        }
        
        // The bypass permission is checked once for the whole scan here, unlike the death and move
        // handlers, which check it per item.
        if (player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
        	
        	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
        	return;
        	
        }
        Inventory inventory = player.getInventory();
        int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
        int removedCount = 0;
        // The held item only triggers this scan and is not itself compared to the limit, so
        // interacting with any enchanted item checks every slot of the inventory.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack inventoryItem = inventory.getItem(i);
            if (inventoryItem != null && inventoryItem.hasItemMeta() && inventoryItem.getItemMeta().hasEnchants()) {
                // anyMatch stops at the first level above the limit, for example with a maximum of
                // 5 a stack holding Efficiency 6 and Unbreaking 3 is cleared on the 6, and the
                // slot counts once.
                if (inventoryItem.getEnchantments().values().stream().anyMatch(level -> level > maxEnchantmentLevel)) {
                    // Clearing by slot index removes exactly that stack, unlike removeItem, which
                    // searches the inventory for matching items.
                    inventory.setItem(i, null);
                    removedCount++;
                }
            }
        }
        
        if (removedCount > 0) {

        	//DetectedCommand Run
        	detected(player);
            
	    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
	    	
	    	if (!messageDisabled) {
	    	String language = getConfig().getString("language");
        	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
            YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
            
            String messageblocked = messages.getString("message-blocked", "");
            
            //Message for player
            player.sendMessage(ChatColor.GREEN + messageblocked);
            
	    	}
            player.updateInventory();
            
			String language = getConfig().getString("language");
	    	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
	        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
	            
	            String adminmessage = messages.getString("admin-message", "");
			
			//Sending admin notifications via config
			adminmessage = adminmessage.replace("%player%", player.getName());
			
			boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			    String notifyPermission = getConfig().getString("admin-notify-permission");
			    if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
			        onlinePlayer.sendMessage(adminmessage);
			    	}
				}
        }
    }
	
	
	//PlayerInventoryClick system auto removing items from inventory when player click item with bad lvl or item with bad lvl in inventory
	@EventHandler
	 public void onInventoryClick(InventoryClickEvent event) {
	    // The clicker is cast straight to Player, because the handler needs player methods for
	    // permissions and messages.
	    Player player = (Player) event.getWhoClicked();
	    Inventory clickedInventory = event.getClickedInventory();

	    // Check if the clicked inventory is a player's inventory
	    if (!(clickedInventory instanceof PlayerInventory)) {
	        return;
	    }

	    ItemStack clickedItem = event.getCurrentItem();

	    // Check if the clicked item is not null
	    if (clickedItem == null) {
	        return;
	    }

	    ItemMeta itemMeta = clickedItem.getItemMeta();
	    if (itemMeta != null && itemMeta.hasEnchants()) {
            
            if (player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
            	
            	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
            	return;
            	
            }
	    	
	        int removedCount = 0;
	        int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
	        // Only the clicked stack is examined; other stacks in the inventory are left to the
	        // move and death handlers.
	        for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
	            int level = entry.getValue();
	            if (level > maxEnchantmentLevel ) {
	                // Check if the item is in the player's inventory and remove it
	                if (player.getInventory().contains(clickedItem)) {
	    	            player.getInventory().remove(clickedItem);
							player.getInventory().setItemInOffHand(null);
							player.getInventory().setArmorContents(null);
	                    removedCount++;
	                }

	                // Cancel the click event to prevent the item from being added to the inventory
	                event.setCancelled(true);
	            }
	        }
            
            // removedCount only grows when the stack was present in the inventory, so a cancelled
            // click alone triggers no command or notice.
            if (removedCount > 0) {

            	//DetectedCommand Run
            	detected(player);
                
    	    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
    	    	
    	    	if (!messageDisabled) {
    	    	String language = getConfig().getString("language");
            	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
                YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
                
                String messageblocked = messages.getString("message-blocked", "");
                
                //Message for player
                player.sendMessage(ChatColor.GREEN + messageblocked);
                
    	    	} 
                player.updateInventory();
                
    			String language = getConfig().getString("language");
    	    	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
    	        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
    	            
    	            String adminmessage = messages.getString("admin-message", "");
    			
    			//Sending admin notifications via config
    			adminmessage = adminmessage.replace("%player%", player.getName());
    			
    			boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

    			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
    			    String notifyPermission = getConfig().getString("admin-notify-permission");
    			    if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
    			        onlinePlayer.sendMessage(adminmessage);
    			    	}
    				}
            }

	    }
	}
	
	
	//PlayerMove auto removing items from inventory, offhand, armor slots when move with bad lvl items
	@EventHandler
	    public void onPlayerMove(PlayerMoveEvent event) {
	        Player player = event.getPlayer();
	        // Runs on every movement event, so the whole inventory is scanned and the config read
	        // for each enchanted item many times per second while a player moves.
	        ItemStack[] items = player.getInventory().getContents();
	        int removedCount = 0;
	        for (ItemStack item : items) {
	            if (item != null) {
	                ItemMeta itemMeta = item.getItemMeta();
	                if (itemMeta != null && itemMeta.hasEnchants()) {
	                    
	                    // Uses continue so that a bypassing player skips only this item, and the
	                    // loop still walks the rest of the contents.
	                    if (player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
	                    	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
	                    	continue;
	                    }

	                    int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");

	                    // Iterates the stack's own meta, so enchantments read from itemMeta decide
	                    // the outcome for each stack independently.
	                    for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
	                        int level = entry.getValue();

	                        if (level > maxEnchantmentLevel) {
	                            removedCount++;
	                            // removeItem searches the inventory for matching stacks, while the
	                            // loop keeps walking the array captured earlier, so later stacks
	                            // are still checked.
	                            player.getInventory().removeItem(item);
								player.getInventory().setItemInOffHand(null);
								player.getInventory().setArmorContents(null);
	                            
	                        }
	                    }
	                }
	                
	            }
	        }

	        // Unlike the other handlers, the admin notice is sent before the player message here,
	        // and both follow the console command.
	        if (removedCount > 0) {

	        	//DetectedCommand Run
	        	detected(player);
	            
	            // The client is refreshed right after detection so the removed items disappear
	            // from the player's screen before any messages arrive.
	            player.updateInventory();  
				boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);
				String language = getConfig().getString("language");
		    	File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
		        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
		    	String adminmessage = messages.getString("admin-message", "");
		    	
				adminmessage = adminmessage.replace("%player%", player.getName());
				for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			        String notifyPermission = getConfig().getString("admin-notify-permission");
			        if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
			            onlinePlayer.sendMessage(adminmessage);
			        	}
					}
				
		    	// disable-message is checked after the admins were notified, so turning the player
		    	// message off does not affect the admin notice.
		    	boolean messageDisabled = getConfig().getBoolean("disable-message", false);
		    	
		    	if (!messageDisabled) {
		    	String blockedLanguage = getConfig().getString("language");
		    	File blockedFile = new File(getDataFolder() + "/lang", "messages_" + blockedLanguage + ".yml");
	            YamlConfiguration blockedMessages = YamlConfiguration.loadConfiguration(blockedFile);
	            
	            String messageblocked = blockedMessages.getString("message-blocked", "");
	            player.sendMessage(ChatColor.GREEN + messageblocked);
	            
		    	}
	  
	        }
	        
	        
	    }

	
	//EntityDamage system auto removing from armor slots when damage and damaged with bad lvl items
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
	    // Any damage to a player counts, from fall damage to attacks, and the player's own armor
	    // is what gets inspected.
	    if (event.getEntity() instanceof Player) {
	        Player player = (Player) event.getEntity();
	        int removedCount = 0;
	       // Only the worn armor pieces are scanned; main-hand and inventory items are not
	       // examined in this handler.
	       for (ItemStack armor : player.getInventory().getArmorContents()) {
	           if (armor != null && armor.hasItemMeta()) {
	               ItemMeta itemMeta = armor.getItemMeta();
	               if (itemMeta != null && itemMeta.hasEnchants()) {
	                   
	                   // A bypassing player's armor pieces are skipped one by one with continue.
	                   if (player.hasPermission(getConfig().getString("enchant-bypass-lvl-permission"))) {
	                   	//Do NOT CHECK OR BLOCK ENCHANT LEVELS!!
	                   	continue;
	                   }
	                   
	                   if (itemMeta.hasEnchants()) {
	                   int maxEnchantmentLevel = getConfig().getInt("max-enchantment-level");
	                   for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
	                       int level = entry.getValue();
	                       if (level > maxEnchantmentLevel) {
	                           removedCount++;
	                           // Clearing the off-hand and all armor while the loop continues is
	                           // harmless to iteration, because the armor array was obtained
	                           // before the loop started.
	                           player.getInventory().setItemInOffHand(null);
	                           player.getInventory().setArmorContents(null);
	                       	}             
	                	}
	                   }
	               }
	           }
	       }

	       

	       // Detection runs once per damage event no matter how many armor enchantments exceeded
	       // the limit.
	       if (removedCount > 0) {
	           // DetectedCommand Run
	           detected(player);
	           player.updateInventory();
	           
	           String language = getConfig().getString("language");
	           File file = new File(getDataFolder() + "/lang", "messages_" + language + ".yml");
	           YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);

	           String adminmessage = messages.getString("admin-message", "");
	           // The player name replaces every %player% placeholder, for example an admin-message
	           // of %player% wore illegal armor becomes Steve wore illegal armor.
	           adminmessage = adminmessage.replace("%player%", player.getName());

	           boolean adminMessageDisabled = getConfig().getBoolean("disable-message-admin", false);

	           for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
	               String notifyPermission = getConfig().getString("admin-notify-permission");
	               if (onlinePlayer.hasPermission(notifyPermission) && !adminMessageDisabled) {
	                   onlinePlayer.sendMessage(adminmessage);
	               		}
	           		}
	           		

	           // The player message follows the admin notice in this handler and is skipped
	           // entirely when disable-message is true.
	           boolean messageDisabled = getConfig().getBoolean("disable-message", false);

	           if (!messageDisabled) {
	               String blockedLanguage = getConfig().getString("language");
	               File blockedFile = new File(getDataFolder() + "/lang", "messages_" + blockedLanguage + ".yml");
	               YamlConfiguration blockedMessages = YamlConfiguration.loadConfiguration(blockedFile);

	               String messageblocked = blockedMessages.getString("message-blocked", "");
	               player.sendMessage(ChatColor.GREEN + messageblocked);
	           }
	       }
	   }
	}
	
}
