#!/bin/bash
# Starts an activity under Robolectric, performs the given taps (view id names) and prints the screen.
# Usage: bash scripts/start.sh [Activity] [tapId ...]   (a class name, or one relative to dalvozo.bali.virtual;
# default: BeforeSplashScreen)
set -euo pipefail
cd "$(dirname "$0")/.."
activity="${1:-BeforeSplashScreen}"; shift || true
taps="$(IFS=,; echo "$*")"
bash scripts/test.sh -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.taps="$taps" -DtrimStackTrace=false
echo; echo "screen: target/screen.txt, target/screen.png"; cat target/screen.txt
