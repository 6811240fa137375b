package ss2010.weltverbesserer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSetup;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

// Echte Kaempfe in Robocode gegen dessen Beispielroboter; geprueft wird nur, was in jedem Kampf gilt.
public class WeltverbessererTest {

	static final int GRUEN = 0xff00ff00, GELB = 0xffffff00, ROT = 0xffff0000, SCHWARZ = 0xff000000;

	List<ITurnSnapshot> zuege = new ArrayList<>();
	BattleResults[] ergebnisse;

	void kampf(int runden, String roboter, RobotSetup... aufstellung) {
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				zuege.add(e.getTurnSnapshot());
			}

			public void onBattleCompleted(BattleCompletedEvent e) {
				ergebnisse = e.getSortedResults();
			}
		});
		engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), runden, 450, 0.1, 100, false,
				engine.getLocalRepository(roboter), aufstellung.length > 0 ? aufstellung : null), true);
		engine.close();
	}

	String ausgabe(int roboter) {
		StringBuilder text = new StringBuilder();
		for (ITurnSnapshot zug : zuege) {
			text.append(zug.getRobots()[roboter].getOutputStreamSnapshot());
		}
		return text.toString();
	}

	// Nach dem Tod des Gegners sehen beide nur noch einander und schiessen nicht aufeinander.
	@Test
	public void teamKaempftAlsEins() {
		kampf(3, "ss2010.weltverbesserer.Weltverbesserer*,sample.SittingDuck");
		assertEquals(2, ergebnisse.length);
		assertTrue(ergebnisse[0].getTeamLeaderName().startsWith("ss2010.weltverbesserer.Weltverbesserer"));
		assertEquals(3, ergebnisse[0].getFirsts());
		assertTrue(ausgabe(0).contains("Yo Tony, wir haben wieder einmal gewonnen!"));
		assertTrue(ausgabe(1).contains("Wir haben gewonnen :-)"));
		// Tony schiesst dann nicht mehr, Pablo hoechstens noch den Schuss auf die Stelle, auf die er schon zielte.
		Set<String> kugeln = new HashSet<>();
		int tod = 0, spaete = 0;
		for (ITurnSnapshot zug : zuege) {
			if (zug.getRobots()[2].getState() != RobotState.DEAD) {
				tod = zug.getTurn();
			}
			for (IBulletSnapshot kugel : zug.getBullets()) {
				if (kugeln.add(zug.getRound() + ":" + kugel.getBulletId()) && zug.getTurn() > tod + 20) {
					assertEquals(0, kugel.getOwnerIndex());
					spaete++;
				}
			}
		}
		assertTrue(spaete <= 3);
	}

	// Faehrt Pablo beim Sieg noch (setAhead(500) aus run), dreht er langsamer und ist in etwa jeder vierten Runde
	// vor Rundenende nicht fertig; verlangt wird der Siegesspruch daher nur in irgendeiner der fuenf Runden.
	@Test
	public void pabloKaempft() {
		kampf(5, "ss2010.weltverbesserer.PabloEscobar*,sample.SittingDuck");
		assertEquals(5, ergebnisse[0].getFirsts());
		double naechste = 1000;
		for (ITurnSnapshot zug : zuege) {
			IRobotSnapshot pablo = zug.getRobots()[0], ente = zug.getRobots()[1];
			naechste = Math.min(naechste, Math.hypot(pablo.getX() - ente.getX(), pablo.getY() - ente.getY()));
		}
		assertTrue(naechste < 100);
		assertTrue(ausgabe(0).contains("Yo Tony, wir haben wieder einmal gewonnen!"));
	}

	// Pablo faehrt fast genau nach Norden, die Ente liegt knapp rechts davon: die Waffe dreht den kurzen Weg.
	@Test
	public void pabloZieltUeberNorden() {
		kampf(1, "ss2010.weltverbesserer.PabloEscobar*,sample.SittingDuck",
				new RobotSetup(400.0, 100.0, 350.0), new RobotSetup(420.0, 500.0, 0.0));
		double drehung = 0;
		for (int i = 1; i < zuege.size() && zuege.get(i).getRobots()[1].getState() != RobotState.DEAD; i++) {
			drehung += Math.abs(Utils.normalRelativeAngle(zuege.get(i).getRobots()[0].getGunHeading()
					- zuege.get(i - 1).getRobots()[0].getGunHeading()));
		}
		assertTrue(drehung < 2 * Math.PI);
	}

	@Test
	public void feuerKraftNachEntfernung() {
		PabloEscobar pablo = new PabloEscobar();
		assertEquals(1, pablo.FeuerKraft(600), 0);
		assertEquals(2, pablo.FeuerKraft(599), 0);
		assertEquals(2, pablo.FeuerKraft(300), 0);
		assertEquals(3, pablo.FeuerKraft(299), 0);
		assertEquals(3, pablo.FeuerKraft(100), 0);
		assertEquals(4, pablo.FeuerKraft(99), 0);
	}

	@Test
	public void tonyKaempft() {
		kampf(2, "ss2010.weltverbesserer.TonyMontana*,sample.SittingDuck");
		assertEquals(2, ergebnisse[0].getFirsts());
		for (ITurnSnapshot zug : zuege) {
			for (IBulletSnapshot kugel : zug.getBullets()) {
				if (kugel.getOwnerIndex() == 0) {
					assertEquals(3, kugel.getPower(), 0);
				}
			}
		}
		assertTrue(ausgabe(0).contains("Ich habe sample.SittingDuckgetroffen!"));
		assertTrue(ausgabe(0).contains("Wir haben gewonnen :-)"));
	}

	// Jeder Wechsel zwischen Gruen, Gelb und Rot passt zur Energie, die der Roboter in diesem oder den letzten Zuegen hatte.
	@Test
	public void farbenFolgenDerEnergie() {
		kampf(3, "ss2010.weltverbesserer.PabloEscobar*,ss2010.weltverbesserer.TonyMontana*,sample.Crazy,sample.SpinBot,sample.Walls");
		int[] gelb = new int[2];
		for (int i = 3; i < zuege.size(); i++) {
			for (int r = 0; r < 2; r++) {
				int vorher = zuege.get(i - 1).getRobots()[r].getBodyColor();
				int jetzt = zuege.get(i).getRobots()[r].getBodyColor();
				if (jetzt == GELB) {
					gelb[r]++;
				}
				if (vorher != jetzt && vorher != SCHWARZ && jetzt != SCHWARZ
						&& zuege.get(i - 3).getRound() == zuege.get(i).getRound()) {
					boolean passt = false;
					for (int j = 0; j <= 3; j++) {
						passt |= farbe(zuege.get(i - j).getRobots()[r].getEnergy()) == jetzt;
					}
					assertTrue(passt);
				}
			}
		}
		assertTrue(gelb[0] > 0 && gelb[1] > 0);
	}

	static int farbe(double energie) {
		return energie >= 66 ? GRUEN : energie >= 33 ? GELB : ROT;
	}
}
