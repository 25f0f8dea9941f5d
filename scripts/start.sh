#!/bin/bash
# Starts an activity under Robolectric, performs the given taps (view id names) and prints the screen.
# Usage: bash scripts/start.sh [ActivityClass] [tapId ...]   (default: dalvozo.bali.virtual.BeforeSplashScreen)
set -euo pipefail
cd "$(dirname "$0")/.."
activity="${1:-dalvozo.bali.virtual.BeforeSplashScreen}"; shift || true
case "$activity" in *.*) ;; *) activity="dalvozo.bali.virtual.$activity";; esac
taps="$(IFS=,; echo "$*")"
bash scripts/test.sh -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.taps="$taps" -DtrimStackTrace=false
echo; echo "screen: target/screen.txt, target/screen.png"; cat target/screen.txt
