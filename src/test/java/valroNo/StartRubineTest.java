/*
 * Tests that drive the Rubine plugin through console lines given to Server.handle, and check what
 * it printed and what it wrote to config.yml. Before each test, System.out is swapped for an
 * in-memory buffer, a Server is built on a fresh temporary folder, and Anna and Bob join. run
 * empties the buffer first, so each result holds only the output of its own lines. Stored values
 * are always read back from disk, so the checks see what the plugin saved rather than what it
 * holds in memory.
 */
package valroNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the server stand-in on a fresh data folder, so plugin.yml's main class is
 * enabled as a server would, and drives it with the README's console lines. Anna is an op, Bob
 * is not.
 */
class StartRubineTest {

	/**
	 * Start of the balance message; the tests append the number they expect after it.
	 */
	private static final String INFO = "Rubine auf dem Konto: §6";

	@TempDir
	Path folder;
	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@BeforeEach
	void start() throws Exception {
		// The stream encodes as UTF-8 with autoflush, which matches the decoding in printed(), so
		// text with § and ü compares equal.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Building the Server enables the plugin, and the Enable tests show that config.yml is on
		// disk by then without any save call from the test.
		server = new Server(folder.toFile());
		// Player.hasPermission asks the server's op set on each call, so Anna gains every
		// permission here and Bob has none.
		run("join Anna", "op Anna", "join Bob");
	}

	@AfterEach
	void restore() {
		// Puts the real console back so that output from later tests and from JUnit is not
		// captured.
		System.setOut(console);
	}

	/** Handles the console lines and returns what they printed. */
	private String run(String... lines) {
		// Drops the setup output and the output of earlier calls.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return printed();
	}

	private String printed() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private File configFile() {
		return new File(folder.toFile(), "Rubine/config.yml");
	}

	/** A value of config.yml as read back from the file. */
	private Object saved(String path) {
		// A fresh load on each call; while no file exists the configuration is empty and any path
		// gives null.
		return FileConfiguration.loadConfiguration(configFile()).get(path);
	}

	private Object balance(String name) {
		// The keys are lower case: Anna's own deposit is read back under anna.
		return saved("Players." + name + ".Bankdaten.Rubine");
	}

	@Nested
	class Enable {

		@Test
		void writesDefaultsAndSaysGoodbyeOnStop() {
			assertEquals(21, saved("EventManager.BlockBreakEvent.Block"));
			assertEquals(0.75, saved("BankManager.Zinsen.Zinsatz"));
			assertTrue(run("stop").contains("[Rubine] Das Plugin ist deaktiviert!"));
		}

		@Test
		void keepsValueAlreadyInConfig() throws Exception {
			// Replaces the file the first Server wrote with one that sets only LevelProRubin; the
			// second Server must keep 7 and fill in the missing LevelProRubinMenge default.
			Files.write(configFile().toPath(), "RubinManager:\n  LevelProRubin: 7\n".getBytes(StandardCharsets.UTF_8));
			server = new Server(folder.toFile());
			assertEquals(7, saved("RubinManager.LevelProRubin"));
			assertEquals(1, saved("RubinManager.LevelProRubinMenge"));
		}

		@Test
		void help() {
			String said = run("Anna /rubine-hilfe");
			assertTrue(said.contains("[Anna] §8[§6Rubine§8] §3/rubine-pay §8§l:§d Bezahle mit Rubinen"));
		}

		@Test
		void reloadReadsEditedFile() throws Exception {
			String yaml = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
			// The file is edited behind the plugin's back, so the 9 can only show up if the reload
			// reads the disk again.
			Files.write(configFile().toPath(), yaml.replace("Menge: 5", "Menge: 9").getBytes(StandardCharsets.UTF_8));
			assertTrue(run("Anna /rubine-reload").contains("wurde neu geladen"));
			assertTrue(run("Anna /rubine-event PlayerMoveEvent").contains("Menge §8§l: §a9"));
		}
	}

	@Nested
	class Bank {

		@Test
		void infosShowsOwnAndOtherBalance() {
			// Names are matched without regard to case: bob reaches the online player Bob, whose
			// messages carry the tag [Bob].
			run("Anna /rubine-set bob 40");
			assertTrue(run("Bob /rubine-infos").contains("[Bob] §8[§6Rubine§8] §2" + INFO + "40"));
			assertTrue(run("Anna /rubine-infos bob").contains("[Anna] §8[§6Rubine§8] §2" + INFO + "40"));
		}

		@Test
		void infosShowsZeroWithoutEntry() {
			// A player with no Players entry is shown a balance of 0.
			assertTrue(run("Anna /rubine-infos").contains(INFO + "0"));
		}

		@Test
		void set() {
			String said = run("Anna /rubine-set bob 100");
			assertEquals(100, balance("bob"));
			assertTrue(said.contains("[Bob] §8[§6Rubine§8] §aDeine Rubine wurden von §6Anna §aauf §6100 §agesetzt!"));
		}

		@Test
		void rem() {
			run("Anna /rubine-set bob 100", "Anna /rubine-rem bob 30");
			// 100 - 30 = 70.
			assertEquals(70, balance("bob"));
		}

		@Test
		void add() {
			run("Anna /rubine-add bob 30", "Anna /rubine-add bob 5");
			// Adding starts from no entry and accumulates: 30 + 5 = 35.
			assertEquals(35, balance("bob"));
		}

		@Test
		void pay() {
			run("Anna /rubine-set bob 100");
			assertTrue(run("Bob /rubine-pay anna 20").contains("[Anna] §8[§6Rubine§8] §aDir wurden von §6Bob §620 §aRubine gezahlt!"));
			assertEquals(80, balance("bob"));
			assertEquals(20, balance("anna"));
		}

		@Test
		void payRefusesMoreThanBalanceAndNegativeAmount() {
			run("Anna /rubine-set bob 10");
			assertTrue(run("Bob /rubine-pay anna 11").contains("nicht genug Rubine auf deinem Konto"));
			// A negative amount gets the same refusal as one that is too large, so money cannot
			// flow back to the payer, and no entry is created for anna.
			assertTrue(run("Anna /rubine-pay bob -5").contains("nicht genug Rubine auf deinem Konto"));
			assertEquals(10, balance("bob"));
			assertEquals(null, balance("anna"));
		}

		@Test
		void refusesNameWithPathSeparator() {
			// A dot in the name would be split into nested sections by the configuration's path
			// separator; the refusal means the Players section is never created.
			assertTrue(run("Anna /rubine-set bob.x 100").contains("Ungültiger Spielername!"));
			assertEquals(null, saved("Players"));
		}

		@Test
		void tooFewArgumentsGiveUsage() {
			assertTrue(run("Anna /rubine-add bob").contains("§4/rubine-add <Spieler> <Menge>"));
		}

		@Test
		void consoleIsToldCommandIsForPlayers() {
			// A console line starting with / is sent to dispatchCommand with the console as
			// sender.
			assertTrue(run("/rubine-set bob 5").contains("[Rubine] Der Befehl ist nur fuer Spieler geeignet!"));
			assertEquals(null, saved("Players"));
		}

		@Test
		void withoutPermissionNothingChanges() {
			run("Bob /rubine-set bob 100", "Bob /rubine-add bob 5", "Bob /rubine-rem anna 5");
			assertEquals(null, saved("Players"));
		}
	}

	@Nested
	class Rubine {

		@Test
		void givesStackOrAmount() {
			// With no amount, /rubine gives a full stack of 64 into slot 0; the 5 then goes into
			// slot 1.
			assertTrue(run("Anna /rubine", "Anna /rubine 5").contains("§cDu hast §4§l5§c Rubine bekommen!"));
			String inventory = run("Anna inv");
			assertTrue(inventory.contains("Anna slot 0: 64 x 331:0 §4§lRubin"));
			assertTrue(inventory.contains("Anna slot 1: 5 x 331:0 §4§lRubin"));
		}

		@Test
		void withoutPermissionNothingGiven() {
			run("Bob /rubine 5");
			assertEquals("", run("Bob inv"));
		}

		@Test
		void consoleIsToldCommandIsForPlayers() {
			assertTrue(run("/rubine").contains("[Rubine] Der Befehl ist nur fuer Spieler geeignet!"));
		}

		@Test
		void depositsHeldRubinItems() {
			run("Anna /rubine 12");
			assertTrue(run("Anna click").contains("erfolgreich auf dein Konto überwiesen"));
			assertEquals(12, balance("anna"));
			assertEquals("", run("Anna inv"));
		}

		@Test
		void plainRedstoneIsNotDeposited() {
			// The shop sells two plain 331 items for 10, which leaves a balance of 0. The items
			// carry no display name, so click does not deposit them. The \n in the check shows
			// that no name follows the damage value.
			run("Anna /rubine-set anna 10", "Anna sign [rubinshop]|331|2|10", "Anna use", "Anna click");
			assertEquals(0, balance("anna"));
			assertTrue(run("Anna inv").contains("Anna slot 0: 2 x 331:0\n"));
		}

		@Test
		void levelPaysEveryNthLevel() {
			// Level 6 pays one Rubin, while level 4 and level 0 in the next test pay none.
			assertTrue(run("Anna level 6", "Anna inv").contains("Anna slot 0: 1 x 331:0 §4§lRubin"));
		}

		@Test
		void levelOffStepAndZeroPayNothing() {
			assertEquals("", run("Anna level 4", "Anna level 0", "Anna inv"));
		}
	}

	@Nested
	class Events {

		@Test
		void showsAndChangesSettings() {
			assertTrue(run("Anna /rubine-event").contains("§bPlayerMoveEvent §8§l:§d false"));
			run("Anna /rubine-event BlockBreakEvent max 3", "Anna /rubine-event PlayerMoveEvent mode true");
			assertEquals(3, saved("EventManager.BlockBreakEvent.Max"));
			assertEquals(true, saved("EventManager.PlayerMoveEvent.Mode"));
			run("Anna /rubine-event PlayerMoveEvent mode false");
			assertEquals(false, saved("EventManager.PlayerMoveEvent.Mode"));
		}

		@Test
		void refusesNegativeMenge() {
			// A negative value makes the command fail, so PluginCommand.execute sends Anna the
			// bare usage line, and Menge keeps its default of 5.
			assertTrue(run("Anna /rubine-event PlayerMoveEvent menge -1").contains("[Anna] /rubine-event"));
			assertEquals(5, saved("EventManager.PlayerMoveEvent.Menge"));
		}

		@Test
		void moveGivesRubineWhileModeIsOn() {
			assertEquals("", run("Anna move"));
			run("Anna /rubine-event PlayerMoveEvent mode true", "Anna move");
			assertTrue(run("Anna inv").contains("Anna slot 0: 5 x 331:0 §4§lRubin"));
		}

		@Test
		void breakGivesRubineForConfiguredBlock() {
			// Prozent 100 makes the drop certain and max 1 caps it, so the amount in the message
			// is always 1.
			run("Anna /rubine-event BlockBreakEvent mode true", "Anna /rubine-event BlockBreakEvent prozent 100",
					"Anna /rubine-event BlockBreakEvent max 1");
			// Block id 1 is not the configured block (21 by default), so nothing is printed.
			assertEquals("", run("Anna break 1"));
			assertTrue(run("Anna break 21").contains("§cDu hast §4§l1§c Rubin bekommen!"));
		}

		@Test
		void breakWithProzentZeroGivesNothing() {
			run("Anna /rubine-event BlockBreakEvent mode true", "Anna /rubine-event BlockBreakEvent prozent 0");
			// Three breaks at 0 percent, so a drop that happened only by chance would still be
			// likely to show up.
			assertEquals("", run("Anna break 21", "Anna break 21", "Anna break 21"));
		}
	}

	@Nested
	class Shop {

		@Test
		void makesShopSign() {
			// The server prints the sign lines after the event handlers have run, so this shows
			// the plugin rewrote the first line.
			assertTrue(run("Anna sign [rubinshop]|264|2|10").contains("[Sign] §4§lRubinShop|264|2|10"));
		}

		@Test
		void withoutPermissionSignStaysPlain() {
			String said = run("Bob sign [rubinshop]|264|2|10");
			assertTrue(said.contains("[Bob] §cKeine Permission!"));
			assertTrue(said.contains("[Sign] [rubinshop]|264|2|10"));
		}

		@Test
		void buysWithBalance() {
			run("Anna /rubine-set bob 25", "Anna sign [rubinshop]|264|2|10");
			// 25 - 10 = 15; buying replies with the new balance.
			assertTrue(run("Bob use").contains("[Bob] §8[§6Rubine§8] §2" + INFO + "15"));
			assertEquals(15, balance("bob"));
			assertTrue(run("Bob inv").contains("Bob slot 0: 2 x 264:0"));
		}

		@Test
		void tooSmallBalanceBuysNothing() {
			run("Anna /rubine-set bob 9", "Anna sign [rubinshop]|264|2|10");
			// 9 is less than the price of 10.
			assertTrue(run("Bob use").contains("§4Du hast nicht genug Rubine!"));
			assertEquals("", run("Bob inv"));
		}

		@Test
		void itemLineNoNumberGivesFormattingMessage() {
			run("Anna /rubine-set bob 25", "Anna sign [rubinshop]|x|2|10");
			// An item line that is not a number gets an error message and leaves the balance of 25
			// untouched.
			assertTrue(run("Bob use").contains("Fehler mit der Formatierung des Schildes"));
			assertEquals(25, balance("bob"));
		}
	}

	@Nested
	class Interest {

		@Test
		void paysZinsatzToOnlinePlayers() {
			run("Anna /rubine-set bob 100");
			String said = tickOnce();
			// With the default Zinsatz of 0.75: 100 + 0.75 × 100 = 175.
			assertEquals(175, balance("bob"));
			assertTrue(said.contains("[Bob] §8[§6Rubine§8] §aDie Zinsen wurden veteilt!"));
		}

		@Test
		void saysWhenNobodyIsOnline() {
			run("kick Anna", "kick Bob");
			assertTrue(tickOnce().contains("[Console] §8[§6Rubine§8] §4Es sind keine Spieler online!"));
		}

		private String tickOnce() {
			out.reset();
			// A single scheduler tick is enough for the interest payout to run.
			server.tick();
			return printed();
		}
	}

	@Test
	void onlinePlayersFollowJoinAndKick() {
		// Anna and Bob joined in start().
		assertEquals(2, StartRubine.onlinePlayers.length);
		// The array is emptied, so reading index 0 only succeeds if handling the kick filled it
		// again.
		StartRubine.onlinePlayers = new Player[0];
		run("kick Bob");
		assertEquals("Anna", StartRubine.onlinePlayers[0].getName());
	}
}
