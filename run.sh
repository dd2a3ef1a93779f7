#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, and carries out the steps given (README).
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/run-steps.txt
mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
