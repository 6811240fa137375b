/*
 * Team robot that keeps its radar spinning. On scanning a non-teammate, it drives perpendicular to
 * that robot, locks the radar, leads the gun by the target's sideways speed and fires at power 3.
 * The field energie holds the expected energy of the last scanned enemy: each enemy scan compares
 * it with the reported energy to choose a short or long move. The bullet handlers correct energie
 * for damage dealt and hit bonuses, so those changes are not counted as drops. Colors come from
 * the static FarbAnpassung, which any TeamRobot can call.
 */
package ss2010.weltverbesserer;

import java.awt.Color;

import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;
import robocode.util.Utils;

public class TonyMontana extends TeamRobot {

	private int richtung; // fuer Fahrzeugrichtung
	private float energie = 100; // für Energie in Bewegung

	public void run() {
		setAdjustGunForRobotTurn(true);// Waffe ist gewinkelt
		setAdjustRadarForGunTurn(true); // Radar gewinkelt
		setAllColors(Color.GREEN);

		richtung = 1;

		while (true) { // autom. Tracking des Gegners

			turnRadarRightRadians(2 * Math.PI);
		}

	}

	// onScannedRobot-Roboterabtastung
	public void onScannedRobot(ScannedRobotEvent abtast) {
		// nicht schiessen auf Spieler
		if (abtast.getName().equals("ss2010.weltverbesserer.PabloEscobar")
				|| abtast.getName().equals(
						"ss2010.weltverbesserer.PabloEscobar*")) {
		} else {
			// Bewegung
			// Energie fallen?
			float energieVerlust = energie - (float) abtast.getEnergy();
			// Stored so the next scan can compare against it.
			energie = (float) abtast.getEnergy();
			if (
			// wenn Gegner Energie verloren hat
			energieVerlust > 0 &&
			// wenn keine Fahrstrecke verblieben
					getDistanceRemaining() == 0) {
				// fahre eine kurze Strecke
				setAhead(40);
			} else {
				// fahre 120
				setAhead(120);
			}

			// neue Richtung Tony Montana (+90 dreht seitwaerts)
			setTurnRightRadians(Utils
					.normalRelativeAngle((abtast.getBearingRadians() + Math.PI / 2)));
			double absoluterWinkel = getHeadingRadians()
					+ abtast.getBearingRadians();
			// The 2.1 factor overshoots the target, so each turn sweeps past it again and keeps it
			// in view; an offset of 0.1 rad becomes a turn of 0.21.
			setTurnRadarRightRadians(Utils.normalRelativeAngle(absoluterWinkel
					- getRadarHeadingRadians()) * 2.1);

			// Lead term: a target at speed 8 moving fully sideways adds 8/11, about 0.73 rad, to
			// the absolute bearing.
			setTurnGunRightRadians(Utils.normalRelativeAngle(absoluterWinkel
					+ abtast.getVelocity()
					* Math.sin(abtast.getHeadingRadians() - absoluterWinkel)
					/ 11 - getGunHeadingRadians()));

			fire(3);

			// fuer kurze Bewegung mit scannerradar
			setTurnRadarLeftRadians(getRadarTurnRemainingRadians());

		}

	}

	// onBulletHit-Kugelkollision
	public void onBulletHit(BulletHitEvent treffer) {
		// Subtracting our own damage means the next scan does not mistake our hit for a drop.
		energie = (float) (energie - Rules.getBulletDamage(treffer.getBullet().getPower())); // Energie abziehen
		out.println("Ich habe "+treffer.getName()+"getroffen!");
		FarbAnpassung(getEnergy(), this);
	}

	/**
	 * The shooter gains the hit bonus, so it is added to the tracked energy; the robot then turns
	 * perpendicular to the shooter and points the radar back at it.
	 */
	public void onHitByBullet(HitByBulletEvent beschuss) {
		// energie
		energie = (float) (energie
				+ Rules.getBulletHitBonus(beschuss.getPower()));
		out.println(beschuss.getName()+" hat mich getroffen!");
		setTurnLeftRadians(Utils.normalRelativeAngle((Math.PI / 2)
				- beschuss.getBearingRadians()));
		setTurnRadarRightRadians(Utils.normalRelativeAngle(getHeadingRadians()
				+ beschuss.getBearingRadians() - getRadarHeadingRadians()) * 2.1);
		FarbAnpassung(getEnergy(), this);
	}

	// onHitWall-Wandkollision
	public void onHitWall(HitWallEvent wand) {
		turnRightRadians(2 * Math.PI / 3);

		setAhead(200);
		out.println("Ohh,ich bin gegen die Wand gefahren ");
		FarbAnpassung(getEnergy(), this);

	}

	// Robotercollision
	public void onHitRobot(HitRobotEvent zusammenstoss) { 
		setTurnLeftRadians(Math.PI);

		setTurnRadarRightRadians(Utils.normalRelativeAngle(getHeadingRadians()
				+ zusammenstoss.getBearingRadians() - getRadarHeadingRadians()) * 2.1);
		// Alternates on each collision: the first move is 90 units backward, the next 90 forward.
		richtung = -richtung;
		setAhead(90 * richtung);
		FarbAnpassung(getEnergy(), this);
	}

	
	//Energieanzeige 
	public static void FarbAnpassung(double pe, TeamRobot roboter) {

		// Energies above 100 or below 0 match no branch and keep the current colors.
		if (pe <= 100 && pe >= 66) {
			roboter.setAllColors(Color.green);
		} else if (pe < 66 && pe >= 33) {
			roboter.setAllColors(Color.yellow);
		} else if (pe < 33 && pe >= 0) {
			roboter.setAllColors(Color.red);
		}

	}

	/**
	 * Blocks through three full spins before stopping.
	 */
	public void onWin(WinEvent sieg) {
		setAllColors(Color.BLACK);
		out.println("Wir haben gewonnen :-)");
		turnRight(1080);
		stop();
	}

}
