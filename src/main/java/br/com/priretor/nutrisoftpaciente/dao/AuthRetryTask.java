/*
 * Calls WeightStatusReporter.saveStatus with an empty string until it returns true, at most three
 * times, building a new reporter from the repository's context for each attempt.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import br.com.priretor.nutrisoftpaciente.ferramentas.WeightStatusReporter;

class AuthRetryTask implements Runnable
{
    final PacienteRepository repository;

    AuthRetryTask(PacienteRepository repository)
    {
        this.repository = repository;
    }

    @Override
    public void run()
    {
        boolean success = false;
        int attempts = 0;

        while (!success && attempts < 3) {
            WeightStatusReporter reporter = new WeightStatusReporter(this.repository.context);
            success = reporter.saveStatus("");
            attempts++;
        }
    }
}
